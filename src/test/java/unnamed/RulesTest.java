/*
 * Checks rules without the emulator: palette blending, the trig tables over a whole turn, and
 * resource loading.
 */
package unnamed;

import static org.junit.Assert.*;

import application.WagonsMIDlet;

import org.junit.Test;

public class RulesTest {

	@Test
	public void paletteBlendsBetweenRowsAndStaysPastTheLast() {
		int[] palette = PixelUtils.buildPalette(new int[][] {{254, 224, 158, 0}, {88, 10, 10, 128}},
				256);
		assertEquals(0xFEE09E, palette[0]);
		// Index 64 lies halfway between the rows at 0 and 128, so each channel is the mean:
		// (254+88)/2 = 171, (224+10)/2 = 117, (158+10)/2 = 84.
		assertEquals((171 << 16) | (117 << 8) | 84, palette[64]);
		assertEquals(0x580A0A, palette[128]);
		assertEquals(0x580A0A, palette[255]);
	}

	@Test
	public void trigTablesCoverTheWholeTurn() {
		// The tables scale 1.0 to 256; cos(315) is 256 times 0.7071, about 181.02, which rounds to
		// 181.
		assertEquals(256, TrigTables.cos(0));
		assertEquals(256, TrigTables.sin(90));
		assertEquals(0, TrigTables.cos(90));
		assertEquals(-256, TrigTables.cos(180));
		assertEquals(-256, TrigTables.sin(270));
		assertEquals(256, TrigTables.cos(360));
		assertEquals(181, TrigTables.cos(315));
		assertEquals(0, TrigTables.angleOf(0, 5));
		// angleOf takes dy first; atan2(5, -5) is 135 degrees.
		assertEquals(135, TrigTables.angleOf(5, -5));
		// atan2(-5, 0) gives -90, which adding 360 turns into 270.
		assertEquals(270, TrigTables.angleOf(-5, 0));
	}

	@Test
	public void unknownTypesGoToTheListenerAndFailuresAreReported() {
		ResourceManager resources = ResourceManager.getInstance();
		SoundPromptState prompt = new SoundPromptState("StateSoundPrompt", null);
		resources.loadResources(prompt, "/ResConst.txt");
		// The sound prompt makes CONST values, and records the pool once it is all loaded.
		assertEquals(Integer.valueOf(3), resources.getResource("LIVES",
				WagonsMIDlet.menuResourcesPoolID));
		// Pool -1 holds nothing, so the same name gives null there.
		assertNull(resources.getResource("LIVES", -1));
		try {
			// A list that cannot be found throws a RuntimeException naming its path.
			resources.loadResources(prompt, "/NoSuchList.txt");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("/NoSuchList.txt"));
		}
	}
}
