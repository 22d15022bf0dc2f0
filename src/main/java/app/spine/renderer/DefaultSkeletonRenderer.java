package app.spine.renderer;

import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The skeleton renderer SpineActor draws with: the runtime's renderer with its default settings.
 */
public class DefaultSkeletonRenderer extends SkeletonRenderer {
}
