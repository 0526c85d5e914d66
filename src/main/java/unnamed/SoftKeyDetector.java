package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Maps the left and right soft keys to device key codes by platform; 0 means no code was found.
 */
public final class SoftKeyDetector {

	/**
	 * Detect left soft key code across platforms.
	 *
	 * @param canvas the Canvas for key name lookup
	 * @return the key code for the left soft key, or 0 if not detected
	 */
	public static int findLeftSoftKey(Canvas canvas) {
		// detectPlatform catches its own failures and always returns a literal, so platform is
		// never null here.
		String platform = detectPlatform(canvas);

		// Any Throwable from a lookup below, such as getKeyName rejecting a code, ends detection
		// with 0.
		try {
			if (platform.equals("motorola")) {
				// Check several Motorola key codes
				String nameNeg21 = "";
				// Each Motorola code is read in its own try, so one rejected code leaves an empty
				// name and the other codes are still checked.
				try {
					// Names are upper-cased so the SOFT, 1 and LEFT matches ignore case.
					nameNeg21 = canvas.getKeyName(-21).toUpperCase();
				} catch (IllegalArgumentException e) {
					nameNeg21 = "";
				}

				String name21 = "";
				try {
					name21 = canvas.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException e) {
					name21 = "";
				}

				String nameNeg20 = "";
				try {
					nameNeg20 = canvas.getKeyName(-20).toUpperCase();
				} catch (IllegalArgumentException e) {
					nameNeg20 = "";
				}

				// Check for "SOFT" + "1"
				if (nameNeg21.indexOf("SOFT") >= 0 && nameNeg21.indexOf("1") >= 0) {
					return -21;
				}
				// All three "1" checks run before any "LEFT" check, so a numbered soft key name
				// wins over a LEFT one.
				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("1") >= 0) {
					return 21;
				}
				if (nameNeg20.indexOf("SOFT") >= 0 && nameNeg20.indexOf("1") >= 0) {
					return -20;
				}

				// Check for "SOFT" + "LEFT"
				if (nameNeg21.indexOf("SOFT") >= 0 && nameNeg21.indexOf("LEFT") >= 0) {
					return -21;
				}
				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("LEFT") >= 0) {
					return 21;
				}
				if (nameNeg20.indexOf("SOFT") >= 0 && nameNeg20.indexOf("LEFT") >= 0) {
					return -20;
				}

				// No name match found — return 0
				return 0;
			}

			// Nokia, Samsung and SE return fixed codes without reading any key name.
			if (platform.equals("nokia")) {
				return -6;
			}

			if (platform.equals("samsung")) {
				return -6; // Samsung left soft key
			}

			if (platform.equals("siemens")) {
				// Only code -1 is tried here; if getKeyName throws, the outer catch returns 0.
				String name = canvas.getKeyName(-1).toUpperCase();
				if (name.indexOf("SOFT") >= 0) {
					if (name.indexOf("1") >= 0) {
						return -1;
					}
					if (name.indexOf("LEFT") >= 0) {
						return -1;
					}
				}
				return 0;
			}

			if (platform.equals("SE")) {
				return -6; // Sony Ericsson left soft key
			}

			if (platform.equals("NA")) {
				// Brute force search for unknown devices
				for (int i = -125; i <= 125; i++) {
					// Code 0 is skipped. Any other code in -125..125 that getKeyName rejects ends
					// the whole scan through the outer catch.
					if (i == 0) {
						continue;
					}
					// The scan runs upward from -125, so the first matching code wins and negative
					// codes take precedence.
					String name = canvas.getKeyName(i).toUpperCase();
					if (name.indexOf("SOFT") >= 0) {
						if (name.indexOf("1") >= 0) {
							return i;
						}
						if (name.indexOf("LEFT") >= 0) {
							return i;
						}
					}
				}
			}
		} catch (Throwable t) {
			return 0;
		}
		return 0;
	}

	/**
	 * Detect right soft key code across platforms.
	 *
	 * @param canvas the Canvas for key name lookup
	 * @return the key code for the right soft key, or 0 if not detected
	 */
	public static int findRightSoftKey(Canvas canvas) {
		String platform = detectPlatform(canvas);

		try {
			if (platform.equals("motorola")) {
				// Check several Motorola key codes
				String name21 = "";
				try {
					name21 = canvas.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException e) {
					name21 = "";
				}

				String nameNeg22 = "";
				try {
					nameNeg22 = canvas.getKeyName(-22).toUpperCase();
				} catch (IllegalArgumentException e) {
					nameNeg22 = "";
				}

				String name22 = "";
				try {
					name22 = canvas.getKeyName(22).toUpperCase();
				} catch (IllegalArgumentException e) {
					name22 = "";
				}

				// Check for "SOFT" + "2"
				if (nameNeg22.indexOf("SOFT") >= 0 && nameNeg22.indexOf("2") >= 0) {
					return -22;
				}
				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("2") >= 0) {
					return -22;
				}
				if (name22.indexOf("SOFT") >= 0 && name22.indexOf("2") >= 0) {
					return 22;
				}

				// Check for "SOFT" + "RIGHT"
				if (nameNeg22.indexOf("SOFT") >= 0 && nameNeg22.indexOf("RIGHT") >= 0) {
					return -21;
				}
				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("RIGHT") >= 0) {
					return 22;
				}
				if (name22.indexOf("SOFT") >= 0 && name22.indexOf("RIGHT") >= 0) {
					return -22;
				}

				// No name match found — return 0
				return 0;
			}

			if (platform.equals("nokia")) {
				return -7; // Nokia right soft key
			}

			if (platform.equals("samsung")) {
				return -7; // Samsung right soft key
			}

			if (platform.equals("siemens")) {
				// Only code -4 is tried here; if getKeyName throws, the outer catch returns 0.
				String name = canvas.getKeyName(-4).toUpperCase();
				if (name.indexOf("SOFT") >= 0) {
					if (name.indexOf("4") >= 0) {
						return -4;
					}
					if (name.indexOf("RIGHT") >= 0) {
						return -4;
					}
				}
				return 0;
			}

			if (platform.equals("SE")) {
				return -7; // Sony Ericsson right soft key
			}

			if (platform.equals("NA")) {
				// Brute force search for unknown devices
				for (int i = -125; i <= 125; i++) {
					if (i == 0) {
						continue;
					}
					String name = canvas.getKeyName(i).toUpperCase();
					if (name.indexOf("SOFT") >= 0) {
						// The right key also accepts "4", as on the Siemens branch; "2" is tested
						// first, then "4", then "RIGHT".
						if (name.indexOf("2") >= 0) {
							return i;
						}
						if (name.indexOf("4") >= 0) {
							return i;
						}
						if (name.indexOf("RIGHT") >= 0) {
							return i;
						}
					}
				}
			}
		} catch (Throwable t) {
			return 0;
		}
		return 0;
	}

	/**
	 * Detects the handset platform.
	 */
	private static String detectPlatform(Canvas canvas) {
		// First: microedition.platform property
		try {
			// If the property is absent, indexOf throws and the catch moves on to the class
			// probes.
			String platform = System.getProperty("microedition.platform");
			if (platform.indexOf("Nokia") != -1) return "nokia";
			if (platform.indexOf("SonyEricsson") != -1) return "SE";
		} catch (Throwable t) {
			// Property not available
		}

		// Then: vendor-specific class detection
		try {
			// The order is property, then Samsung, Motorola classes, Motorola key names, Siemens,
			// LG and finally "NA". The first match wins.
			Class.forName("com.samsung.util.Vibration");
			return "samsung";
		} catch (Throwable t) {
		}

		try {
			Class.forName("com.motorola.multimedia.Vibrator");
			return "motorola";
		} catch (Throwable t) {
		}

		try {
			Class.forName("com.motorola.graphics.j3d.Effect3D");
			return "motorola";
		} catch (Throwable t) {}
		try {
			Class.forName("com.motorola.multimedia.Lighting");
			return "motorola";
		} catch (Throwable t) {}
		try {
			Class.forName("com.motorola.multimedia.FunLight");
			return "motorola";
		} catch (Throwable t) {}
		// Motorola soft keys report names containing "SOFT";
		// the next key code is only tried when the previous one is unsupported
		try {
			// A name without SOFT returns nothing and does not fall through to the next code.
			String name = canvas.getKeyName(-21).toUpperCase();
			if (name.indexOf("SOFT") > -1) return "motorola";
		} catch (Throwable t) {
			try {
				String name = canvas.getKeyName(21).toUpperCase();
				if (name.indexOf("SOFT") > -1) return "motorola";
			} catch (Throwable t2) {
				try {
					String name = canvas.getKeyName(-20).toUpperCase();
					if (name.indexOf("SOFT") > -1) return "motorola";
				} catch (Throwable t3) {}
			}
		}

		try {
			Class.forName("com.siemens.mp.io.File");
			return "siemens";
		} catch (Throwable t) {
		}

		try {
			Class.forName("mmpp.media.MediaPlayer");
			// Neither find method has an "LG" branch, so these devices resolve to 0.
			return "LG";
		} catch (Throwable t) {
		}

		try {
			Class.forName("mmpp.phone.Phone");
			return "LG";
		} catch (Throwable t) {
		}

		try {
			Class.forName("mmpp.lang.MathFP");
			return "LG";
		} catch (Throwable t) {
		}

		try {
			Class.forName("mmpp.media.BackLight");
			return "LG";
		} catch (Throwable t) {
		}

		return "NA";
	}
}
