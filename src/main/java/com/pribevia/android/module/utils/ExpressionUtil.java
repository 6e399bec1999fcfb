/*
 * Maps localized expression names to drawable ids for five pages of expression icons, and adds or
 * removes a "sending" icon on outgoing chat text. One shared instance is built when the class
 * loads. Building it fills every per-page name and icon array, so the app's resources must already
 * be reachable at that point. getInstance then builds one lookup map from all five name arrays,
 * pairing name index i with index i of the matching SHOW icon array. The two static text helpers
 * share no state with the map.
 */
package com.pribevia.android.module.utils;

import com.pribevia.android.App;
import com.pribevia.android.R;
import com.pribevia.lbase.util.LText;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A lazily built name-to-icon map sits on top of parallel arrays: index i of a name array lines up
 * with index i of that page's icon arrays.
 */
public class ExpressionUtil {

    /**
     * Null until getExpressionShowMap first builds it; once set it is reused and never rebuilt.
     */
    private Map<String, Integer> maps = null;
    /**
     * Created during class initialization, which also runs the instance field initializers that
     * read every name string through App.get(); an exception there fails the class load itself.
     */
    private static ExpressionUtil instance = new ExpressionUtil();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private ExpressionUtil() {
    }

    public static ExpressionUtil getInstance() {
        // Writing the result back changes nothing after the first call, because
        // getExpressionShowMap returns the cached map unchanged once maps is set.
        instance.maps = instance.getExpressionShowMap();
        return instance;
    }

    /**
     * Returns the cached map if there is one; otherwise it fills a new map page by page and keeps
     * it in maps for later calls.
     */
    public Map<String, Integer> getExpressionShowMap() {
        // This check is what makes every call after the first cheap and keeps the same map object.
        if (maps != null) {
            return maps;
        }
        // A ConcurrentHashMap lets threads read the finished map while others use it.
        maps = new ConcurrentHashMap<>();

        // Loop bounds come from the name arrays. Pages 1 to 4 have 20 names and page 5 has 10,
        // while each SHOW array holds one extra trailing f_del id, so that last id is never put
        // into the map.
        for (int i = 0; i < EXPRESSION_NAME_PAGE1.length; i++) {
            // If two names were equal, put would overwrite: since pages go in from 1 to 5 and
            // indexes in ascending order, the later entry's icon wins.
            maps.put(EXPRESSION_NAME_PAGE1[i], EXPRESSION_ICON_SHOW_PAGE1[i]);
        }
        for (int i = 0; i < EXPRESSION_NAME_PAGE2.length; i++) {
            // Same pairing for page 2; for example, the name at index 1 (from
            // R.string.expression_21) maps to R.mipmap.f021_s.
            maps.put(EXPRESSION_NAME_PAGE2[i], EXPRESSION_ICON_SHOW_PAGE2[i]);
        }
        for (int i = 0; i < EXPRESSION_NAME_PAGE3.length; i++) {
            // Page 3 pairs expression_40 to expression_59 with f040_s to f059_s.
            maps.put(EXPRESSION_NAME_PAGE3[i], EXPRESSION_ICON_SHOW_PAGE3[i]);
        }
        for (int i = 0; i < EXPRESSION_NAME_PAGE4.length; i++) {
            // Page 4 pairs expression_60 to expression_79 with f060_s to f079_s.
            maps.put(EXPRESSION_NAME_PAGE4[i], EXPRESSION_ICON_SHOW_PAGE4[i]);
        }
        for (int i = 0; i < EXPRESSION_NAME_PAGE5.length; i++) {
            // Page 5 is shorter: 10 names, expression_80 to expression_89, paired with f080_s to
            // f089_s.
            maps.put(EXPRESSION_NAME_PAGE5[i], EXPRESSION_ICON_SHOW_PAGE5[i]);
        }

        // The finished map holds 90 entries when all names are distinct.
        return maps;
    }

    //page 1
    public String[] EXPRESSION_NAME_PAGE1 = new String[]{
            App.get().getResources().getString(R.string.expression_0),
            App.get().getResources().getString(R.string.expression_1),
            App.get().getResources().getString(R.string.expression_2),
            App.get().getResources().getString(R.string.expression_3),
            App.get().getResources().getString(R.string.expression_4),
            App.get().getResources().getString(R.string.expression_5),
            App.get().getResources().getString(R.string.expression_6),
            App.get().getResources().getString(R.string.expression_7),
            App.get().getResources().getString(R.string.expression_8),
            App.get().getResources().getString(R.string.expression_9),
            App.get().getResources().getString(R.string.expression_10),
            App.get().getResources().getString(R.string.expression_11),
            App.get().getResources().getString(R.string.expression_12),
            App.get().getResources().getString(R.string.expression_13),
            App.get().getResources().getString(R.string.expression_14),
            App.get().getResources().getString(R.string.expression_15),
            App.get().getResources().getString(R.string.expression_16),
            App.get().getResources().getString(R.string.expression_17),
            App.get().getResources().getString(R.string.expression_18),
            App.get().getResources().getString(R.string.expression_19)
    };

    //页面2
    public String[] EXPRESSION_NAME_PAGE2 = new String[]{
            App.get().getResources().getString(R.string.expression_20),
            App.get().getResources().getString(R.string.expression_21),
            App.get().getResources().getString(R.string.expression_22),
            App.get().getResources().getString(R.string.expression_23),
            App.get().getResources().getString(R.string.expression_24),
            App.get().getResources().getString(R.string.expression_25),
            App.get().getResources().getString(R.string.expression_26),
            App.get().getResources().getString(R.string.expression_27),
            App.get().getResources().getString(R.string.expression_28),
            App.get().getResources().getString(R.string.expression_29),
            App.get().getResources().getString(R.string.expression_30),
            App.get().getResources().getString(R.string.expression_31),
            App.get().getResources().getString(R.string.expression_32),
            App.get().getResources().getString(R.string.expression_33),
            App.get().getResources().getString(R.string.expression_34),
            App.get().getResources().getString(R.string.expression_35),
            App.get().getResources().getString(R.string.expression_36),
            App.get().getResources().getString(R.string.expression_37),
            App.get().getResources().getString(R.string.expression_38),
            App.get().getResources().getString(R.string.expression_39)
    };

    //页面三
    public String[] EXPRESSION_NAME_PAGE3 = new String[]{
            App.get().getResources().getString(R.string.expression_40),
            App.get().getResources().getString(R.string.expression_41),
            App.get().getResources().getString(R.string.expression_42),
            App.get().getResources().getString(R.string.expression_43),
            App.get().getResources().getString(R.string.expression_44),
            App.get().getResources().getString(R.string.expression_45),
            App.get().getResources().getString(R.string.expression_46),
            App.get().getResources().getString(R.string.expression_47),
            App.get().getResources().getString(R.string.expression_48),
            App.get().getResources().getString(R.string.expression_49),
            App.get().getResources().getString(R.string.expression_50),
            App.get().getResources().getString(R.string.expression_51),
            App.get().getResources().getString(R.string.expression_52),
            App.get().getResources().getString(R.string.expression_53),
            App.get().getResources().getString(R.string.expression_54),
            App.get().getResources().getString(R.string.expression_55),
            App.get().getResources().getString(R.string.expression_56),
            App.get().getResources().getString(R.string.expression_57),
            App.get().getResources().getString(R.string.expression_58),
            App.get().getResources().getString(R.string.expression_59)

    };

    //页面四
    public String[] EXPRESSION_NAME_PAGE4 = new String[]{
            App.get().getResources().getString(R.string.expression_60),
            App.get().getResources().getString(R.string.expression_61),
            App.get().getResources().getString(R.string.expression_62),
            App.get().getResources().getString(R.string.expression_63),
            App.get().getResources().getString(R.string.expression_64),
            App.get().getResources().getString(R.string.expression_65),
            App.get().getResources().getString(R.string.expression_66),
            App.get().getResources().getString(R.string.expression_67),
            App.get().getResources().getString(R.string.expression_68),
            App.get().getResources().getString(R.string.expression_69),
            App.get().getResources().getString(R.string.expression_70),
            App.get().getResources().getString(R.string.expression_71),
            App.get().getResources().getString(R.string.expression_72),
            App.get().getResources().getString(R.string.expression_73),
            App.get().getResources().getString(R.string.expression_74),
            App.get().getResources().getString(R.string.expression_75),
            App.get().getResources().getString(R.string.expression_76),
            App.get().getResources().getString(R.string.expression_77),
            App.get().getResources().getString(R.string.expression_78),
            App.get().getResources().getString(R.string.expression_79)

    };

    //页面5
    public String[] EXPRESSION_NAME_PAGE5 = new String[]{
            App.get().getResources().getString(R.string.expression_80),
            App.get().getResources().getString(R.string.expression_81),
            App.get().getResources().getString(R.string.expression_82),
            App.get().getResources().getString(R.string.expression_83),
            App.get().getResources().getString(R.string.expression_84),
            App.get().getResources().getString(R.string.expression_85),
            App.get().getResources().getString(R.string.expression_86),
            App.get().getResources().getString(R.string.expression_87),
            App.get().getResources().getString(R.string.expression_88),
            App.get().getResources().getString(R.string.expression_89)
    };

    /**
     * Icons for page 1 in the same order as EXPRESSION_NAME_PAGE1: 20 faces at indexes 0 to 19,
     * then f_del at index 20, one past the last name.
     */
    public int[] EXPRESSION_ICON_PAGE1 = new int[]{
            R.mipmap.f000, R.mipmap.f001, R.mipmap.f002, R.mipmap.f003,
            R.mipmap.f004, R.mipmap.f005, R.mipmap.f006, R.mipmap.f007,
            R.mipmap.f008, R.mipmap.f009, R.mipmap.f010, R.mipmap.f011,
            R.mipmap.f012, R.mipmap.f013, R.mipmap.f014, R.mipmap.f015,
            R.mipmap.f016, R.mipmap.f017, R.mipmap.f018, R.mipmap.f019,
            R.mipmap.f_del,
    };

    /**
     * Page 2 icons f020 to f039 at indexes 0 to 19, with f_del at index 20.
     */
    public int[] EXPRESSION_ICON_PAGE2 = new int[]{
            R.mipmap.f020, R.mipmap.f021, R.mipmap.f022, R.mipmap.f023,
            R.mipmap.f024, R.mipmap.f025, R.mipmap.f026, R.mipmap.f027,
            R.mipmap.f028, R.mipmap.f029, R.mipmap.f030, R.mipmap.f031,
            R.mipmap.f032, R.mipmap.f033, R.mipmap.f034, R.mipmap.f035,
            R.mipmap.f036, R.mipmap.f037, R.mipmap.f038, R.mipmap.f039,
            R.mipmap.f_del,
    };

    /**
     * Page 3 icons f040 to f059, with f_del at index 20.
     */
    public int[] EXPRESSION_ICON_PAGE3 = new int[]{
            R.mipmap.f040, R.mipmap.f041, R.mipmap.f042, R.mipmap.f043,
            R.mipmap.f044, R.mipmap.f045, R.mipmap.f046, R.mipmap.f047,
            R.mipmap.f048, R.mipmap.f049, R.mipmap.f050, R.mipmap.f051,
            R.mipmap.f052, R.mipmap.f053, R.mipmap.f054, R.mipmap.f055,
            R.mipmap.f056, R.mipmap.f057, R.mipmap.f058, R.mipmap.f059,
            R.mipmap.f_del,
    };

    /**
     * Page 4 icons f060 to f079, with f_del at index 20.
     */
    public int[] EXPRESSION_ICON_PAGE4 = new int[]{
            R.mipmap.f060, R.mipmap.f061, R.mipmap.f062, R.mipmap.f063,
            R.mipmap.f064, R.mipmap.f065, R.mipmap.f066, R.mipmap.f067,
            R.mipmap.f068, R.mipmap.f069, R.mipmap.f070, R.mipmap.f071,
            R.mipmap.f072, R.mipmap.f073, R.mipmap.f074, R.mipmap.f075,
            R.mipmap.f076, R.mipmap.f077, R.mipmap.f078, R.mipmap.f079,
            R.mipmap.f_del,
    };

    /**
     * Page 5 has only 10 faces, f080 to f089, so f_del sits at index 10 here.
     */
    public int[] EXPRESSION_ICON_PAGE5 = new int[]{
            R.mipmap.f080, R.mipmap.f081, R.mipmap.f082, R.mipmap.f083,
            R.mipmap.f084, R.mipmap.f085, R.mipmap.f086, R.mipmap.f087,
            R.mipmap.f088, R.mipmap.f089,
            R.mipmap.f_del,
    };

    /**
     * The _s variants of page 1. These, rather than the plain icons, are the values
     * getExpressionShowMap stores. The layout matches EXPRESSION_ICON_PAGE1, including the
     * trailing f_del.
     */
    public int[] EXPRESSION_ICON_SHOW_PAGE1 = new int[]{
            R.mipmap.f000_s, R.mipmap.f001_s, R.mipmap.f002_s, R.mipmap.f003_s,
            R.mipmap.f004_s, R.mipmap.f005_s, R.mipmap.f006_s, R.mipmap.f007_s,
            R.mipmap.f008_s, R.mipmap.f009_s, R.mipmap.f010_s, R.mipmap.f011_s,
            R.mipmap.f012_s, R.mipmap.f013_s, R.mipmap.f014_s, R.mipmap.f015_s,
            R.mipmap.f016_s, R.mipmap.f017_s, R.mipmap.f018_s, R.mipmap.f019_s,
            R.mipmap.f_del,
    };

    /**
     * _s variants for page 2, indexes 0 to 19 matching EXPRESSION_NAME_PAGE2, then f_del.
     */
    public int[] EXPRESSION_ICON_SHOW_PAGE2 = new int[]{
            R.mipmap.f020_s, R.mipmap.f021_s, R.mipmap.f022_s, R.mipmap.f023_s,
            R.mipmap.f024_s, R.mipmap.f025_s, R.mipmap.f026_s, R.mipmap.f027_s,
            R.mipmap.f028_s, R.mipmap.f029_s, R.mipmap.f030_s, R.mipmap.f031_s,
            R.mipmap.f032_s, R.mipmap.f033_s, R.mipmap.f034_s, R.mipmap.f035_s,
            R.mipmap.f036_s, R.mipmap.f037_s, R.mipmap.f038_s, R.mipmap.f039_s,
            R.mipmap.f_del,
    };

    /**
     * _s variants for page 3, indexes 0 to 19 matching EXPRESSION_NAME_PAGE3, then f_del.
     */
    public int[] EXPRESSION_ICON_SHOW_PAGE3 = new int[]{
            R.mipmap.f040_s, R.mipmap.f041_s, R.mipmap.f042_s, R.mipmap.f043_s,
            R.mipmap.f044_s, R.mipmap.f045_s, R.mipmap.f046_s, R.mipmap.f047_s,
            R.mipmap.f048_s, R.mipmap.f049_s, R.mipmap.f050_s, R.mipmap.f051_s,
            R.mipmap.f052_s, R.mipmap.f053_s, R.mipmap.f054_s, R.mipmap.f055_s,
            R.mipmap.f056_s, R.mipmap.f057_s, R.mipmap.f058_s, R.mipmap.f059_s,
            R.mipmap.f_del,
    };

    /**
     * _s variants for page 4, indexes 0 to 19 matching EXPRESSION_NAME_PAGE4, then f_del.
     */
    public int[] EXPRESSION_ICON_SHOW_PAGE4 = new int[]{
            R.mipmap.f060_s, R.mipmap.f061_s, R.mipmap.f062_s, R.mipmap.f063_s,
            R.mipmap.f064_s, R.mipmap.f065_s, R.mipmap.f066_s, R.mipmap.f067_s,
            R.mipmap.f068_s, R.mipmap.f069_s, R.mipmap.f070_s, R.mipmap.f071_s,
            R.mipmap.f072_s, R.mipmap.f073_s, R.mipmap.f074_s, R.mipmap.f075_s,
            R.mipmap.f076_s, R.mipmap.f077_s, R.mipmap.f078_s, R.mipmap.f079_s,
            R.mipmap.f_del,
    };

    /**
     * _s variants for page 5, indexes 0 to 9 matching EXPRESSION_NAME_PAGE5, then f_del at index
     * 10.
     */
    public int[] EXPRESSION_ICON_SHOW_PAGE5 = new int[]{
            R.mipmap.f080_s, R.mipmap.f081_s, R.mipmap.f082_s, R.mipmap.f083_s,
            R.mipmap.f084_s, R.mipmap.f085_s, R.mipmap.f086_s, R.mipmap.f087_s,
            R.mipmap.f088_s, R.mipmap.f089_s,
            R.mipmap.f_del,
    };

    /**
     * 「发送中」状态显示的内容
     */
    private static final int CHAT_MESSAGE_SENDING_RES_ID = R.mipmap.ic_sending;
    /**
     * The marker is an img tag whose src is the resource id written as a decimal number, followed
     * by two non-breaking space entities. Both helpers match this exact string, so changing its
     * format changes what they add and strip.
     */
    private static final String CHAT_MESSAGE_SENDING_TEXT = "<img src='" + CHAT_MESSAGE_SENDING_RES_ID + "'/>&nbsp;&nbsp;";


    /**
     * 在「发送中」状态的文案上添加「发送中」的小图标
     *
     * @param txt 发送的文案
     * @return 添加「发送中」小图标
     */
    public static String getMessageSendingText(String txt) {
        // Text that LText.empty reports as empty comes back as is, so blank text never gets the
        // marker.
        if (LText.empty(txt)) {
            return txt;
        }
        // Every marker already in the text is removed first, so repeated calls never stack icons.
        // Passing "hi" gives marker + "hi", and passing that result in again gives the same
        // string.
        String msg = txt.indexOf(CHAT_MESSAGE_SENDING_TEXT) >= 0 ? txt.replace(CHAT_MESSAGE_SENDING_TEXT, "") : txt;
        // The marker always ends up as a prefix, however many copies were removed and wherever
        // they were.
        return CHAT_MESSAGE_SENDING_TEXT + msg;
    }

    /**
     * 发送成功后，去除「发送中」的小图标
     *
     * @param txt 发送的文案
     * @return 去除「发送中」小图标
     */
    public static String getMessageSendSuccessText(String txt) {
        // As above, empty text is returned untouched.
        if (LText.empty(txt)) {
            return txt;
        }
        // Removes every occurrence of the marker, not only a leading one; text without the marker
        // comes back equal to the input.
        return txt.replace(CHAT_MESSAGE_SENDING_TEXT, "");
    }
}
