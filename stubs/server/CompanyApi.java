package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: companies: search by name (company/search) and creation (company/add). A company
 * created by one boss is found and joined (boss/complete) by any other.
 */
class CompanyApi {

    static void register() {
        Server.route("company/search", true, CompanyApi::search);
        Server.route("company/add", true, CompanyApi::add);
    }

    /** companyName: part of a full or short name; the companies that hold it (FindCompanyResp). */
    private static Object search(Server.Call call) {
        String typed = call.get("companyName");
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (Server.store()) {
            for (Store.Company company : Server.store().companies.values()) {
                if (!typed.isEmpty() && (company.companyName.contains(typed) || company.shortName.contains(typed))) {
                    found.add(company(company));
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) a.get("id"), (Long) b.get("id")));
        return Map.of("result", found);
    }

    private static Object add(Server.Call call) {
        Store.Company company = new Store.Company();
        company.companyName = call.need("companyName", "请填写公司全称");
        company.shortName = call.need("shortCompanyName", "请填写公司简称");
        company.logo = call.get("companyLogo");
        company.industryId = AccountApi.number(call.need("industryId", "请选择所属行业"), "请选择所属行业");
        company.industryLabel = call.get("industryLabel");
        company.jobType = AccountApi.number(call.get("jobType").isEmpty() ? "0" : call.get("jobType"), "请选择所属行业");
        company.scale = call.need("scale", "请选择人员规模");
        company.scaleDes = call.get("scaleDes");
        company.creatorId = call.user.id;
        synchronized (Server.store()) {
            for (Store.Company other : Server.store().companies.values()) {
                if (other.companyName.equals(company.companyName)) {
                    throw new Server.Fail(Server.ERROR, "该公司已存在，请直接搜索加入");
                }
            }
            company.id = Server.store().nextId();
            Server.store().companies.put(company.id, company);
        }
        return company(company);
    }

    /** A company as the app's entity Company; usefulId is what joining sends as companyId. */
    static Map<String, Object> company(Store.Company company) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", company.id);
        bean.put("usefulId", company.id);
        bean.put("companyName", company.companyName);
        bean.put("shortName", company.shortName);
        bean.put("logo", company.logo);
        return bean;
    }
}
