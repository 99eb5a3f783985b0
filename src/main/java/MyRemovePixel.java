class MyRemovePixel {
	public MyRemovePixel() {

	}

	// Funktion zur Erkennung der Uebergaenge von 255 -> 0
	public int count255_0Sequence(int[] act_Array) {
		int count_255_0 = 0;
		for (int i = 1; i < act_Array.length; i++) {
			// Sprung von 255 nach 0
			if (act_Array[i - 1] == 255 && act_Array[i] == 0) {
				count_255_0++;
			}
		}
		// With no 255-to-0 jump but a leading 0, one transition is still counted. The array must
		// not be empty.
		if (count_255_0 == 0 && act_Array[0] == 0)
			count_255_0 = 1;

		return count_255_0;
	}

	// Funktion zum Zaehlen schwarzer Pixel
	public int countBlackPixels(int[] input) {
		int blackPixel = 0;
		for (int i = 0; i < input.length; i++) {
			if (input[i] == 1)
				blackPixel++;
		}
		return blackPixel;
	}

	// Funktion zum Zaehlen der 0 -> 1 Uebergaenge (zyklisch)
	public int count01Sequence(int[] input) {
		// Anzahl der Berandungen
		int bRanges = 0;

		for (int i = 1; i < input.length; i++) {
			if (input[i - 1] == 0 && input[i] == 1)
				bRanges++;
		}
		// Closes the cycle: a 1 at the start after a 0 at the end also counts, e.g. {1,0,0} gives
		// 1.
		if (input[0] == 1 && input[input.length - 1] == 0)
			bRanges++;
		return bRanges;
	}

	// Position im Array muss beachtet werden
	public static int compareTwoArrays(int[] inputArray1, int[] inputArray2) {
		int differentPixels = -1;
		if (inputArray1.length == inputArray2.length) {
			differentPixels = 0;
			for (int i = 0; i < inputArray1.length; i++) {
				if (inputArray1[i] != inputArray2[i]) {
					differentPixels++;
				}
			}
		}
		return differentPixels;
	}

}
