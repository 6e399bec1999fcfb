package server;

/**
 * Server stand-in: a job seeker's intentions and online resume: basic info, self-introduction, status, work, education, projects, the preview, the attachment resume.
 */
class ResumeApi {

    static void register() {
    }
}
