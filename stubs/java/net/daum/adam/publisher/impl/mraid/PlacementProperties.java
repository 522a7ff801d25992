package net.daum.adam.publisher.impl.mraid;

/**
 * Stand-in for the Ad@m library's placement event: describe() gives, for example,
 * "placementType: inline".
 */
final class PlacementProperties extends MraidEvent {
	private final PlacementType placementType;

	PlacementProperties(PlacementType placementType) {
		this.placementType = placementType;
	}

	@Override
	public final String describe() {
		return "placementType: " + placementType.toString().toLowerCase();
	}
}
