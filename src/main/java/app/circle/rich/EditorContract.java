/*
 * Empty interface. WebEditorController implements it, and it declares nothing.
 */
package app.circle.rich;

public interface EditorContract {

}
