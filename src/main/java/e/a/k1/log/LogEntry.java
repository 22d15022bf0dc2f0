/*
 * Plain log record: the constructor stamps a formatted timestamp and the creation time in
 * milliseconds, and toString joins the fields with "|".
 */
package e.a.k1.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEntry {

    public int type = 0;
    public int code = 0;
    public int level = 0;

    /** 日期时间，格式：yyyy-MM-dd HH:mm:ss */
    public String timestamp;
    public String name;
    public boolean done;
    public int count;
    public String message;
    /** 对象创建时间 */
    public long createdAt;

    public LogEntry() {
        timestamp = dateFormat.format(new Date());
        createdAt = System.currentTimeMillis();
        count = 0;
        done = false;
        message = "";
    }

    @Override
    public String toString() {
        // A fresh entry prints type, code and level as 0, name as null, count as 0 and done as
        // false, in that field order.
        return "" + type
                + "|" + code
                + "|" + level
                + "|" + timestamp
                + "|" + name
                + "|" + count
                + "|" + done
                + "|" + message;
    }

    /**
     * Shared by every instance, so all timestamps use one pattern.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
