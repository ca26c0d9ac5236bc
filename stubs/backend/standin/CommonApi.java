/*
 * Part of the course backend's stand-in (see CourseServer): lists that several areas read, the
 * half courses and the outlets.
 */
package standin;

class CommonApi {

    static void register(CourseServer s) {
        s.on("GET /api/c/teeTimeScore/coursePar", req -> s.table("halfCourses"));
        s.on("GET /api/c/outletTotal/outletList", req -> s.table("outlets"));
    }
}
