/*
 * Renders a still mini map of the level once per entry. On the first paint after onEnter, it fills
 * MapBuffer strips with tile colours whose edges fade out and blits them mirrored into a 220x290
 * area at (10, 10). It then draws dotted lines along the entities' linkA/linkB chains, a green
 * triangle pointing toward the focused hero, and two button frames. drawMap must set the static
 * xOffset/yOffset before drawEntity and drawPointer read them. The zoom shift and the offsets are
 * static, so every instance shares them. onExit spins until fire is released.
 */
package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MiniMapState extends AbstractState {

	private GameSession levelModel = null;
	/**
	 * Starts at 3, and every constructor call lowers it by one, so with a single instance it is 2.
	 * One map pixel then spans 1 << 2 = 4 units of mapOrigin >> 11.
	 */
	private static int zoomLevel	= 4 - 1;
	private SpriteSheet buttonSprites;
	private boolean needUpdate;
	private static int xOffset, yOffset;
	/** Цвета в палитре для миникарты */
	private static final int[][] palettedColors = new int[][] {  
		{254, 225, 158, 0 },
		{88, 10, 10, 128 }
	};
	/**
	 * Packs the first three numbers of the second palette row as 0xRRGGBB. It fills map pixels
	 * that fall outside the tile grid or that have no tile data.
	 */
	private static final int paletteColor = 
		(palettedColors[1][0] << 16)
		+ (palettedColors[1][1] << 8)
		+ (palettedColors[1][2]);
	/**
	 * Persists across lines and paints. Values 0-4 give dark dots and values 5-10 give red ones
	 * before it resets, so dots repeat as 5 dark then 6 red.
	 */
	private int counter = 0;
	
	public MiniMapState(String name, StateManager stateManager) {
		super(name, stateManager);
		--zoomLevel;
	}
	
	public final boolean onEnter(Object levelModel) {
		this.levelModel = (GameSession) levelModel;
		
		buttonSprites	= (SpriteSheet) ResourceManager.getInstance()
			.getResource(
				"SPRITE_BUTTONS", 
				WagonsMIDlet.immediateResourcesPoolID
			);
		
		// Makes only the next onPaint draw; later paints leave the screen as it is.
		needUpdate = true;
		
		return true;
	}

	public final void onExit() {
		buttonSprites = null;
		levelModel = null;
		
		// wait until fire is released
		while ((stateManager.getKeyStates() & GameCanvas.FIRE_PRESSED) != 0) {
		}
	}
	
	private final static int min(final int a, final int b) {
		if (a <= b) {
			return a;
		}
		return b;
	}

	// Bresenham line drawn as dots, clipped to the map area
	private void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
		// Swapping axes for steep lines makes the loop step along the longer axis, and swapping
		// endpoints makes x ascend. The loop stops before x2, so the last point is skipped. For
		// example, (0,0) to (4,2) has dX = 4 and dY = 2 and plots (0,0), (1,1), (2,1), (3,2), with
		// y stepping whenever twice the error reaches dX.
		boolean steep = Math.abs(y2 - y1) > Math.abs(x2-x1); 
		
		if (steep) {
			int t = x1;
			x1 = y1;
			y1 = t;
			
			t = x2;
			x2 = y2;
			y2 = t;
		}
		
		if (x1 > x2) {
			int t = x1;
			x1 = x2;
			x2 = t;
			
			t = y1;
			y1 = y2;
			y2 = t;
		}
		
		int dX = x2 - x1;
		int dY = Math.abs(y2 - y1);
		
		int error = 0;
		int yStep;			
		int y = y1;
		int x;
		
		if (y1 < y2) {
			yStep = 1;
		} else {
			yStep = -1;
		}
		
		// In the steep branch x runs down the screen, so the clip test checks y against the
		// horizontal range and x against the vertical range, and fillArc swaps them back.
		if (steep) {
			for (x = x1; x < x2; ++x) {
				// Points outside the map area are not drawn, but the line still steps through them
				if (y <= 230
					&& y >= 10
					&& x <= 300
					&& x >= 10) {
					// Points
					if (counter < 5) {
						g.setColor(0x121212);
						++counter;
					} else {
						g.setColor(0xff0000);
						++counter;
						if (counter > 10) {
							counter = 0;
						}
					}

					// A 4x4 filled circle centred on the point.
					g.fillArc(y - 2, x - 2, 4, 4, 0, 360);
				}
			
				error += dY;
				if ((error << 1) >= dX) {
					y += yStep;
					error -= dX;
				}
				
			}
		} else {
			for (x = x1; x < x2; ++x) {
				// Points outside the map area are not drawn, but the line still steps through them
				if (x <= 230
					&& x >= 10
					&& y <= 300
					&& y >= 10) {
					// Points
					if (counter < 5) {
						g.setColor(0x121212);
						++counter;
					} else {
						g.setColor(0xff0000);
						++counter;
						if (counter > 10) {
							counter = 0;
						}
					}

					g.fillArc(x - 2, y - 2, 4, 4, 0, 360);
				}
				
				error += dY;
				if ((error << 1) >= dX) {
					y += yStep;
					error -= dX;
				}
				
			}
		}
		 
	}
	
	private void drawEntity(Graphics g, int currentEntityIndex,
		int pX, int pY) {
		
		// Entity positions are fixed point. Because drawMap raises zoomLevel by one around this
		// call, >> 10 >> zoomLevel matches mapOrigin >> 11 >> the normal zoom, the same scale as
		// xOffset.
		final MapEntity me 	= levelModel.entities[currentEntityIndex];
		final int curX 		= me.position.x >> 10 >> zoomLevel;
		final int curY 		= me.position.y >> 10 >> zoomLevel;
		final int xx 		= curX - xOffset + 110;
		final int yy 		= curY - yOffset + 145;
	 
		// Both ends are mirrored (220 - v + 10) to match the mirrored map. The line runs from this
		// entity to the point of the entity that led here.
		drawLine(
			g, 
			220 - xx + 10, 
			290 - yy + 10, 
			220 - pX + 10, 
			290 - pY + 10
		);
		
		// Bit 0x40 marks an entity already drawn in this pass;
		// its meaning is inverted for negative flags
		final int flags;
		// The mark stops the recursion from visiting an entity twice in one pass. flags holds the
		// value with the mark removed, and it selects which links to follow below.
		if (me.flags >= 0) {
			if ((me.flags & 0x40) != 0) {
				return;
			}
			me.flags |= 0x40;
			flags = me.flags & ~(0x40);
		} else {
			if ((me.flags & 0x40) == 0) {
				return; 
			}
			me.flags ^= 0x40; 
			flags = me.flags | 0x40;
		}

		// A Vehicle follows only linkA, or else linkB, and draws no further branches of its own.
		if (me.kind instanceof Vehicle) {
			// Нарисуемся как ведущий компонент у платформы
			if (me.linkA >= 0) {
				drawEntity(g, me.linkA, xx, yy);
				return;
			}
			// Нарисуемся как ведомый компонент у платформы
			if (me.linkB >= 0) {
				drawEntity(g, me.linkB, xx, yy);
				return;
			}
			return;
		}
		// Нарисуем все элементы ведущего компонента
		if (me.linkA >= 0 
			&& flags != 2
			&& flags != 4
			&& !(flags == -2 && me.linkB >= 0)) {
			drawEntity(g, me.linkA, xx, yy);
		}	
		// Нарисуем все элементы ведомого компонента
		if (me.linkB >= 0 
			&& !(flags == 3)
			&& !(flags == 5)
			&& !(flags == 6)
			&& !(flags == -3 && me.linkA >= 0)) {
			drawEntity(g, me.linkB, xx, yy);
		}
	}
	
	private void drawPointer(Graphics g) {
		final int pointerSize 			= 12 << Scale.shift; 
		final int halfPointerBaseWidth 	= 6 << Scale.shift;
		final int origX					= 220 << (Scale.shift - 1); 
		final int origY					= 290 << (Scale.shift - 1); 
		final int heroX;
		final int heroY;
		MapEntity me;
		
		// The primary entity is used once focusDistance exceeds half a fixed-point unit; otherwise
		// the secondary entity is used.
		if (levelModel.focusDistance > (1 << (Scale.shift - 1))) {
			heroX = levelModel.primary.position.x >> 2;
			me = levelModel.primary;
		} else {
			heroX = levelModel.secondary.position.x >> 2;
			me = levelModel.secondary;
		}
		heroY = me.position.y >> 2;
		
		// будучи уменьшенными
		final int tX = heroX >> 1;
		final int tY = heroY >> 1;
		// Hero and offset are brought to the same fixed-point minimap scale. origX/origY are the
		// map centre (110, 145) scaled by Scale.shift.
		final int reducedX = (tX >> zoomLevel) - (xOffset << Scale.shift) + origX;
		final int reducedY = (tY >> zoomLevel) - (yOffset << Scale.shift) + origY;
		
		int angle 	= TrigTables.angleOf(origY - reducedY, origX - reducedX);
				
		final int topX	, topY;
		final int lgX	, lgY;
		final int rgX	, rgY;
		// Top point
		angle 	= 360 - angle;
		topX 	= origX + ((pointerSize * 
			TrigTables.cos(angle)) >> Scale.shift);
		topY 	= origY + ((pointerSize * 
			TrigTables.sin(angle)) >> Scale.shift);
		
		angle 	+= 90;
		if (angle > 360) {
			angle -= 360;
		}
		lgX 	= origX + (-((halfPointerBaseWidth * 
			TrigTables.cos(angle)) >> Scale.shift));
		lgY 	= origY + (-((halfPointerBaseWidth * 
			TrigTables.sin(angle)) >> Scale.shift));
		
		angle += 180;
		if (angle > 360) {
			angle -= 360;
		}
		rgX 	= origX + (-((halfPointerBaseWidth * 
			TrigTables.cos(angle)) >> Scale.shift));
		rgY 	= origY + (-((halfPointerBaseWidth * 
			TrigTables.sin(angle)) >> Scale.shift));
		
		g.fillTriangle(
			(topX >> Scale.shift) + 10, 
			(topY >> Scale.shift) + 10, 
			(lgX >> Scale.shift) + 10, 
			(lgY >> Scale.shift) + 10, 
			(rgX >> Scale.shift) + 10, 
			(rgY >> Scale.shift) + 10
		);
		
		// Сброс флагов
		for (int i = 0; i < levelModel.entityCount; ++i) {
			// AND and OR on 0x40 never touch bit 7, so each entity's sign, and with it the meaning
			// of the mark, stays the same. Non-negative flags have the mark cleared; negative ones
			// have it set.
			if (levelModel.entities[i].flags >= 0) {
				levelModel.entities[i].flags 
					= (byte) (levelModel.entities[i].flags & ~0x40);
			} else {
				levelModel.entities[i].flags 
					= (byte) (levelModel.entities[i].flags | 0x40);
			}
		}
	}

	private void drawMap(Graphics g) {
		final int[] pixels	= MapBuffer.pixels;		
		final int w 	= MapBuffer.width;		
		int y, i;
		
		// Columns are split into strips of buffer width. For example, width 64 gives 220 / 64 + 1
		// = 4 strips and offset 4*64 - 220 = 36 unused columns, so the last strip fills only
		// buffer columns 36-63.
		int stripCount = 220 / MapBuffer.width + 1;
		int offset 		= stripCount * w - 220;
		int tilesPerCol = MapData.columns * MapData.cellsPerTile;
		int globalX, globalY, mx, my, index, i2, tileIndex;
		short descriptor;
		
		for (int k = 0; k < stripCount; k++) {
			for (y = 0; y < 290; ++y) {
				// fade out near the top and bottom edges
				final int alphaTop;
				if (y < 30) {
					// The fade spans 30 pixels. For example, row 15 gets alpha 255*15/30 = 127 and
					// column 200 gets 255*20/30 = 170. Corners take the smaller of the two values.
					alphaTop = 255 * y / 30;
				} else if (y > 260) {
					alphaTop = 255 * (290 - y) / 30;
				} else {
					alphaTop = 255;
				}
				
				for (i = k * w; i < (k + 1) * w && i < 220; ++i) {
					final int alpha;
					
					if (i < 30) {
						alpha = min(alphaTop, 255 * i / 30);
					} else if (i > 190) {
						alpha = min(alphaTop, 255 * (220 - i) / 30);
					} else {
						alpha = alphaTop;
					}
					
					// the buffer is filled mirrored horizontally and vertically
					index = (k + 1) * w - i - 1 + (290 - y - 1) * MapBuffer.width;
					
					pixels[index] = 0x000000;
					
					// Параметры отрисовки
					globalX = (levelModel.mapOrigin.x >> 11)
						- ((110 - i) << zoomLevel);
					globalY = (levelModel.mapOrigin.y >> 11)
						- ((145 - y) << zoomLevel);
					
					mx = globalX / MapData.tileSize;
					my = globalY / MapData.tileSize;
					
					tileIndex = mx + my * MapData.columns;
					
					if (my < MapData.rows && my >= 0 && mx >= 0 
						&& mx < MapData.columns
						&& tileIndex > 0
						&& tileIndex < MapData.tiles.length) {
						
						final MapTile t = MapData.tiles[tileIndex];
						i2 = globalX % MapData.tileSize 
							+ (globalY % MapData.tileSize) * MapData.tileSize;
	
						if (t != null && i2 < tilesPerCol && i2 >= 0
							&& t.frameMap != null) {
							descriptor = MapData.tileFrames[t.tileset][i2];
							
							pixels[index] &= 0xffffff;
							
							if (pixels[index] <= 1) {
								pixels[index] = palette[t.frameMap[descriptor] + 64];
							}
						} else {
							// Draw simple color
							pixels[index] = paletteColor;
						}
					} else {
						// Draw simple color
						pixels[index] = paletteColor;
					}
					
					// The alpha goes into the top byte, replacing whatever was there.
					pixels[index] &= 0xffffff;
					pixels[index] |= (alpha << 24);
				}
			}
			
			if (k == stripCount - 1) {
				// With width 64, the last strip starts at buffer column 36 and is drawn 28 wide at
				// x = 10. Strip 0 lands at x = 10 + 3*64 - 36 = 166, so low columns end up on the
				// right, matching the mirrored lines.
				PixelUtils.drawPixels(
					g, 
					pixels, 
					offset, 
					w, 
					10 - (stripCount * w - 220) + offset, 
					10, 
					w - offset, 
					290, 
					true
				);
			} else {
				PixelUtils.drawPixels(
					g, 
					pixels, 
					0, 
					w, 
					10 + (stripCount - k - 1) * w - offset, 
					10, 
					w, 
					290, 
					true
				);
			}				
		}
		
		// These must be set before drawEntity and drawPointer run, because both subtract them.
		xOffset = (levelModel.mapOrigin.x 
				  >> 11) >> zoomLevel;
		yOffset = (levelModel.mapOrigin.y 
				  >> 11) >> zoomLevel;
		
		MapEntity firstHero = levelModel.entities[0];
		
		// Raised only for the entity pass and lowered right after it, so drawPointer and the next
		// drawMap see the normal zoom.
		zoomLevel++;
		
		drawEntity(
			g, 
			0, 
			((firstHero.position.x >> 10) >> zoomLevel)
				 - xOffset 
				 + 110, 
			((firstHero.position.y >> 10) >> zoomLevel)
				 - yOffset 
				 + 145
		);
		
		zoomLevel--;

		g.setColor(0x00ff00);
		drawPointer(g);
	}

	/**
	 * An instance field, built before the constructor body runs.
	 */
	private int[] palette=PixelUtils.buildPalette(palettedColors, 256);
	
	public final void onPaint(Graphics g) {
		if (needUpdate) {
			needUpdate = false;
			try {
				drawMap(g);
			} catch (Exception e) {
				// A failure only prints the trace; the buttons are still drawn and needUpdate
				// stays false.
				e.printStackTrace();
			}
			
			if (buttonSprites != null) {
				buttonSprites.drawFrame(
					g, 
					1, 
					318 - buttonSprites.height,
					4
				);
						
				buttonSprites.drawFrame(
						g, 
						240 - buttonSprites.width - 1,
						318 - buttonSprites.height,
						0
					);
			}

		}
	}
	
	public final void onKey(int keyCode) {
		if (keyCode == -7) {
			// Uses the same Boolean(true) argument as the pause screen when it goes back to the
			// main menu.
			stateManager.changeState("StateMainMenu", new Boolean(true));
			return;
		}
		
		if (keyCode == -6 || keyCode == -5) {
			stateManager.changeState("StateGame");
		}
	}
}
