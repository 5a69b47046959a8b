// Stand-in application for trying the launcher: prints each of its arguments on a line.
public class EchoApp {
    public static void main(final String[] args) {
        for (final String arg : args) {
            System.out.println(arg);
        }
    }
}
