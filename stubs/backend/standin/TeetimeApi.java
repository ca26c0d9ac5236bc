/*
 * Part of the course backend's stand-in (see CourseServer): the tee sheet and course closures.
 */
package standin;

class TeetimeApi {

    static void register(CourseServer s) {
    }
}
