package server;

/**
 * Server stand-in: companies: search by name (company/search) and creation (company/add).
 */
class CompanyApi {

    static void register() {
    }
}
