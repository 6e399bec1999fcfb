package server;

/**
 * Server stand-in: an employer's positions and candidates: publish and edit, the management tabs, refresh, open and close, the home tabs and the matching job seekers, a candidate's resume.
 */
class JobApi {

    static void register() {
    }
}
