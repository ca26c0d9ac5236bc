/*
 * Part of the course backend's stand-in (see CourseServer): the statistics reports, their lists and record details, the bill lists.
 */
package standin;

class ReportApi {

    static void register(CourseServer s) {
    }
}
