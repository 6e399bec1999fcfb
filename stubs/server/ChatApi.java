package server;

/**
 * Server stand-in: the chat calls to the app's server (chat/*): the relationship between a job seeker and a boss, and the custom messages it puts into their conversation through ChatRelay.
 */
class ChatApi {

    static void register() {
    }
}
