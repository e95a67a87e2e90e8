import org.gardavan.toox.TooxGate;
import org.gardavan.toox.factory.TooxFactory;

/**
 * Calls a "toox.function" with a JSON parameter and prints the result; with no arguments, lists
 * every function.
 */
public class TooxExample {
    public static void main(String[] args) {
        TooxGate gate = TooxFactory.createTooxGate();
        if (args.length == 0) {
            System.out.println(gate.listFunctions(null));
        } else {
            System.out.println(gate.invoke(args[0], args[1]));
        }
    }
}
