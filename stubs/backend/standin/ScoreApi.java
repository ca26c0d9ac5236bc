/*
 * Part of the course backend's stand-in (see CourseServer): score cards and score history.
 */
package standin;

class ScoreApi {

    static void register(CourseServer s) {
    }
}
