// Part of the backend stand-in (see StubServer): an error answer, {"code":code,"code_str":message}.
package stub.backend;

public class Failure extends Exception {
    public final int code;

    public Failure(int code, String message) {
        super(message);
        this.code = code;
    }
}
