/*
 * Part of the course backend's stand-in (see CourseServer): the version check and download, the STOMP web socket and the course's fairway data.
 */
package standin;

class BackgroundApi {

    static void register(CourseServer s) {
    }
}
