package server;

/**
 * Server stand-in: what a job seeker sees of the positions: home tabs and feed, position detail, collecting, a boss's positions, the "me" page counts and lists.
 */
class GeekJobApi {

    static void register() {
    }
}
