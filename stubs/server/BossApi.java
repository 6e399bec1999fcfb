package server;

/**
 * Server stand-in: an employer's "me" page, received resumes, interviews, communicated list, profile, company certification and leaving the company.
 */
class BossApi {

    static void register() {
    }
}
