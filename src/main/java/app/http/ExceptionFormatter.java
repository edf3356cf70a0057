package app.http;

public class ExceptionFormatter {

    public static String format(Exception e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
