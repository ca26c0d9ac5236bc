/*
 * Part of the course backend's stand-in (see CourseServer): the main screen: menus granted, the message centre and the order code check.
 */
package standin;

class MainApi {

    static void register(CourseServer s) {
    }
}
