/*
 * Replaces each extension's native callback with a Robolectric shadow that appends the result code
 * to a static list, one list per extension. The lists are shared by every test and never cleared
 * here, so callers must clear them.
 */
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the extensions' C++ half: receives the native callbacks and records their codes.
 */
public class NativeSide {
    public static final List<Integer> admob = new ArrayList<>();
    public static final List<Integer> chartboost = new ArrayList<>();

    @Implements(s3eAdmobMediation.class)
    public static class Admob {
        @Implementation
        protected void s3eAdmobCallback(int result) {
            admob.add(result);
        }
    }

    @Implements(s3eChartboost.class)
    public static class Chartboost {
        @Implementation
        protected void s3eChartboostCallback(int result) {
            chartboost.add(result);
        }
    }
}
