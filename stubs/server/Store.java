package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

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
            byPhone.put(phone, account);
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
}
