// Part of the backend stand-in (see StubServer): the answer to one path.
package stub.backend;

public interface Route {
    /** Returns the "data" of a code-1 answer (null: {}), or throws Failure for an error answer. */
    Object answer(Exchange ex) throws Exception;
}
