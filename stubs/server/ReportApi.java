package server;

/**
 * Server stand-in: reports of a chat partner (report/user), kept with their reasons.
 */
class ReportApi {

    static void register() {
    }
}
