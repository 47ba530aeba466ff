/*
 * Launches AppActivity once. For each comma-separated call, it invokes statically every public
 * method of that name whose parameter count equals the number of arguments after colons,
 * converting int parameters with Integer.valueOf and passing the others as strings. After each
 * call it idles the main looper so that posted work runs, and prints any activity the call
 * started.
 */
package game.brick.breaker.ballz.puzzle.free.physics.balls;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does, then makes the calls that the game's scripts make through the
 * bridge: -Dcalls=name[:argument...],... for example -Dcalls=setAdTag:4,fetchRewardVedio,showFetchRewardVedio
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        // Sends every Log line, including those of the SDK classes, to standard output.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":");
            for (Method method : AppActivity.class.getMethods()) {
                if (method.getName().equals(parts[0]) && method.getParameterCount() == parts.length - 1) {
                    Object[] arguments = new Object[parts.length - 1];
                    for (int i = 0; i < arguments.length; i++) {
                        Class<?> type = method.getParameterTypes()[i];
                        // A non-numeric argument for an int parameter throws NumberFormatException
                        // and ends the run.
                        arguments[i] = type == int.class ? Integer.valueOf(parts[i + 1]) : parts[i + 1];
                    }
                    // A null target works only for static methods; a matching instance method,
                    // such as Object's toString, would throw.
                    Object result = method.invoke(null, arguments);
                    System.out.println(call + (result == null ? "" : " -> " + result));
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started " + started + " " + started.getExtras());
            }
        }
    }
}
