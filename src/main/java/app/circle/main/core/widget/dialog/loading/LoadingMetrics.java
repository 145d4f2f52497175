package app.circle.main.core.widget.dialog.loading;

/**
 * Widths (px) of the loading widget's image and of the shadow that runs across it, measured by the
 * page that shows the widget and read by Effectstype.MoveH.
 */
public class LoadingMetrics {
    public static int loadingWidth;
    public static int shadowWidth;
}
