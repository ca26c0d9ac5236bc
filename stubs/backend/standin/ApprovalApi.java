/*
 * Part of the course backend's stand-in (see CourseServer): approvals and the course's live status.
 */
package standin;

class ApprovalApi {

    static void register(CourseServer s) {
    }
}
