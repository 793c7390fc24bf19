/*
 * Stand-in for the product's BPM engine (not the real one): the engine's database, H2 at the URL
 * that bpm.properties names, with the two instance tables.
 */
package mellano.bpm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class DbUtil {
    public static final String procInstTableActiveCN = "bpm_proc_inst";
    public static final String stepInstTableActiveCN = "bpm_step_inst";

    private static boolean created;

    private DbUtil() {
    }

    public static synchronized Connection getConnection() throws SQLException {
        Connection conn = DriverManager.getConnection(Settings.get("db.url"));
        if (!created) {
            try (Statement stmt = conn.createStatement()) {
                stmt.execute("create table if not exists " + procInstTableActiveCN + " (objid varchar(64) primary key,"
                    + " process2process varchar(255), root2proc_inst varchar(64), parent2proc_inst varchar(64),"
                    + " reference_text varchar(4000), description varchar(4000), custom_status varchar(4000),"
                    + " assignee varchar(255), subprocess2step varchar(255), creation_time timestamp,"
                    + " priority_info int, root_status int)");
                stmt.execute("create table if not exists " + stepInstTableActiveCN + " (objid varchar(64) primary key,"
                    + " step2step varchar(255), root2proc_inst varchar(64), parent2proc_inst varchar(64),"
                    + " reference_text varchar(4000), description varchar(4000), custom_status varchar(4000),"
                    + " assignee varchar(255), worker varchar(255), wait_time timestamp, priority int,"
                    + " priority_info int, status int, active_status int)");
            }
            created = true;
        }
        return conn;
    }

    public static void closeDbResources(Connection conn, Statement stmt, ResultSet rs) {
        AutoCloseable[] resources = { rs, stmt, conn };
        for (AutoCloseable resource : resources) {
            try {
                if (resource != null)
                    resource.close();
            } catch (Exception e) {
                // closing is best effort
            }
        }
    }

    public static String getNullStringClause() {
        return " is null";
    }
}
