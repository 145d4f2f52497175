// Stand-in for YImagePicker's IReloadExecutor (com.ypx.imagepicker.data): handed to a presenter
// that intercepts an item click; no member is called.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
