package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's state, kept in memory while it runs: accounts (with their login ticket and
 * IM account), the SMS codes sent, uploaded files and user locations. Parts of the server keep
 * their own state beside it.
 */
public class Store {

    public static class Account {
        public long id;
        public String phone;
        public String ticket;
        public String secretKey;
        /** IM account and token, for the chat relay. */
        public String accid;
        public String imToken;
        /** 0 none chosen yet, 1 geek, 2 boss. */
        public int identity;
        public int completeFlag;
        public int bossCompanyFlag;
        public Location location;
        /** When the account was made (ms), for its days of use. */
        public long createTime;
        /** The job seeker's side of the account: profile and online resume. */
        public final Geek geek = new Geek();
        /** The employer's side of the account: profile, company and certification. */
        public final Boss boss = new Boss();
    }

    /** A job seeker's profile and online resume (what the resume editors save). */
    public static class Geek {
        public String userName = "";
        public String avatar = "";
        /** 1 male, 2 female (the app's toGenderString). */
        public int gender;
        public String birthYear = "", birthMonth = "", goWorkYear = "", goWorkMonth = "";
        public long edu;
        public String eduDes = "";
        public String weixin = "", email = "";
        /** Self-introduction. */
        public String des = "";
        /** 1..4 as R.array.job_status_array, 0 not set. */
        public int jobStatus;
        /** Last "refresh resume" (ms). */
        public long refreshTime;
        public final List<Want> wants = new ArrayList<>();
        public final List<Exp> exps = new ArrayList<>();
        public final List<Edu> edus = new ArrayList<>();
        public final List<Project> projects = new ArrayList<>();
        /** Ids of the positions this job seeker collected. */
        public final Set<Long> collected = new LinkedHashSet<>();
    }

    /** A job intention (GeekJobWant). */
    public static class Want {
        public long id, geekId, jobType, industryId;
        public String jobTypeDes = "", industryDes = "", cityName = "", salaryStart = "", salaryEnd = "";
        public int cityId;
    }

    /** A work experience (GeekExp). */
    public static class Exp {
        public long id, jobType;
        public String company = "", startTime = "", endTime = "", jobTypeDes = "", jobDes = "";
    }

    /** An education (GeekEdu). */
    public static class Edu {
        public long id, degree;
        public String schoolName = "", startTime = "", endTime = "", majorDes = "", degreeDes = "", eduDes = "";
    }

    /** A project experience (GeekProject). */
    public static class Project {
        public long id;
        public String projectName = "", startTime = "", endTime = "", role = "", projectDes = "", score = "";
    }

    /** An employer's profile, company and certification. */
    public static class Boss {
        public String userName = "", avatar = "", birthYear = "", birthMonth = "", weixin = "", email = "";
        public int gender;
        /** Job title (doType). */
        public String doType = "";
        /** The company joined, 0 none. */
        public long companyId;
        /** Certification: 1 not submitted, 2 under review, 3 certified, 4 refused. */
        public int auth = 1;
        public String authCompanyName = "", authPic = "";
        /** When the certification was submitted (ms). */
        public long authTime;
    }

    /** A company, as created by a boss and found by name. */
    public static class Company {
        public long id, industryId, jobType, creatorId;
        public String companyName = "", shortName = "", logo = "", industryLabel = "", scale = "", scaleDes = "";
    }

    /** A position a boss published (the keys of jobAddOrEdit). */
    public static class Job {
        public long id, bossId, jobType;
        /** 1 open, 2 under review, 3 rejected, 4 closed (JobStatus of the management tabs). */
        public int status = 1;
        public String jobName = "", jobTypeDes = "", experience = "", experienceDes = "", edu = "", eduDes = "";
        public String lowSalary = "", highSalary = "", monthSalary = "", details = "";
        public double lat, lng;
        public String address = "", snippet = "", province = "", adName = "", businessArea = "", cityName = "", houseNo = "";
        public long cityId, adCode;
        public final List<Long> wellLabelIds = new ArrayList<>();
        public long createTime, refreshTime;
    }

    /**
     * What passed between a job seeker and a boss (from chat): the first hello, about which
     * position, and the exchanges asked and agreed.
     */
    public static class Relation {
        public long geekId, bossId, jobId;
        public long time;
        /** Exchange ("phone", "wechat", "resume") → id of the account whose request awaits an answer. */
        public final Map<String, Long> asked = new HashMap<>();
        /** Exchanges agreed. */
        public final Set<String> agreed = new LinkedHashSet<>();
    }

    /** A resume a job seeker sent to a boss (received resumes). */
    public static class Delivery {
        public long geekId, bossId, jobId, time;
    }

    /** An interview: a job seeker and a boss who agreed an exchange. */
    public static class Interview {
        public long geekId, bossId, jobId, time;
    }

    public static class Location {
        public double lng;
        public double lat;
        public String cityCode;
        public String city;
        public String address;
    }

    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> byTicket = new HashMap<>();
    private final Map<String, Account> byAccid = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Long, Account> byId = new HashMap<>();
    /** Shared between the parts of the server; lock the store while changing or walking them. */
    public final Map<Long, Company> companies = new HashMap<>();
    public final Map<Long, Job> jobs = new HashMap<>();
    public final List<Relation> relations = new ArrayList<>();
    public final List<Delivery> deliveries = new ArrayList<>();
    public final List<Interview> interviews = new ArrayList<>();

    /** A new id, unique among everything the store hands out. */
    public synchronized long nextId() {
        return nextId++;
    }

    /** Makes a new 4-digit code for the phone; it replaces any earlier one. */
    public synchronized String newCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return code;
    }

    /** True when the code is the last one sent to the phone; it is then used up. */
    public synchronized boolean takeCode(String phone, String code) {
        if (!code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /**
     * Signs the phone's account in, creating it on first login (no identity yet, incomplete) with
     * its IM account. Each login issues a new ticket and secret key; the previous ticket stops working.
     */
    public synchronized Account login(String phone) {
        Account account = byPhone.get(phone);
        if (account == null) {
            account = new Account();
            account.id = nextId();
            account.phone = phone;
            account.accid = "u" + account.id;
            account.imToken = token();
            account.createTime = System.currentTimeMillis();
            byPhone.put(phone, account);
            byId.put(account.id, account);
            byAccid.put(account.accid, account);
        } else {
            byTicket.remove(account.ticket);
        }
        account.ticket = token();
        account.secretKey = token();
        byTicket.put(account.ticket, account);
        return account;
    }

    /** The account the ticket and secret key belong to, or null. */
    public synchronized Account signedIn(String ticket, String secretKey) {
        Account account = byTicket.get(ticket);
        return account != null && account.secretKey.equals(secretKey) ? account : null;
    }

    public synchronized Account byAccid(String accid) {
        return byAccid.get(accid);
    }

    public synchronized Account byTicket(String ticket) {
        return byTicket.get(ticket);
    }

    public synchronized Account byId(long id) {
        return byId.get(id);
    }

    /** Every account, oldest first. */
    public synchronized List<Account> accounts() {
        List<Account> all = new ArrayList<>(byId.values());
        all.sort((a, b) -> Long.compare(a.id, b.id));
        return all;
    }

    /** Keeps the bytes under a new name (with the extension given) and returns the name. */
    public synchronized String putFile(String extension, String contentType, byte[] bytes) {
        String name = "f" + nextId() + extension;
        files.put(name, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
        return name;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    private String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** A report of a chat partner (report/user): who reported whom, the reasons' ids and names, the text. */
    public static class Report {
        public long reporterId, reportedId, time;
        public List<String> typeIds, typeNames;
        public String detail;
    }

    public final List<Report> reports = new ArrayList<>();
}
