/*
 * Part of the course backend's stand-in (see CourseServer): messages to customers and coupons.
 */
package standin;

class MarketingApi {

    static void register(CourseServer s) {
    }
}
