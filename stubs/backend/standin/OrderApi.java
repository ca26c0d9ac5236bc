/*
 * Part of the course backend's stand-in (see CourseServer): orders and sales bills.
 */
package standin;

class OrderApi {

    static void register(CourseServer s) {
    }
}
