/*
 * Event that carries whether the ad is viewable, built only through create.
 */
package net.daum.adam.publisher.impl.mraid;

final class ViewableState extends MraidEvent {

    public static ViewableState create(boolean viewable) {
        return new ViewableState(viewable);
    }

    @Override
    public final String describe() {
        // Gives, for example, "viewable: true" for create(true).
        return "viewable: " + viewable;
    }

    private ViewableState(boolean viewable) {
        this.viewable = viewable;
    }

    private final boolean viewable;

}
