package evmelio.game.letfindbeautyhd;

import android.graphics.RectF;

/**
 * The spots where the two images of each map differ, in the left image's coordinates; one row a
 * map, in the order of map_00 to map_20.
 */
public class HitRects {

	/**
	 * Every row is filled to MAX_HIT_COUNT entries; none stays null.
	 */
	public static final RectF[][] hitAreaList = new RectF[GameParams.MAP_COUNT][GameParams.MAX_HIT_COUNT];

	static {
		// Two rows of five 50 x 50 spots, lower on each later map.
		for (int map = 0; map < GameParams.MAP_COUNT; map++) {
			for (int i = 0; i < GameParams.MAX_HIT_COUNT; i++) {
				// Columns 76 apart: spot 7 has left 15 + 2 * 76 = 167.
				float left = 15 + (i % 5) * 76;
				// Spot 7 on map 3: top 60 + 200 + 15 = 275.
				float top = 60 + (i / 5) * 200 + map * 5;
				hitAreaList[map][i] = new RectF(left, top, left + 50, top + 50);
			}
		}
	}
}
