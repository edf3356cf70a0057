package ad.common.text.log;

/**
 * Builds a log line: LogBuilder.start("a=").append(a).toString().
 */
public class LogBuilder {
    private final StringBuilder sb;

    private LogBuilder(String start) {
        sb = new StringBuilder(String.valueOf(start));
    }

    public static LogBuilder start(String text) {
        return new LogBuilder(text);
    }

    public LogBuilder append(Object value) {
        sb.append(value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
