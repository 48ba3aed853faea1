package com.lemon.publish;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a strip image into equal pieces, such as the ten digits of a number strip, and builds the
 * bitmaps for a string of digits from them.
 */
public class ImageSplitter {

	/**
	 * Pieces in reading order: row by row, left to right.
	 */
	public static List<Bitmap> split(Bitmap bitmap, int xPiece, int yPiece) {
		List<Bitmap> pieces = new ArrayList<Bitmap>(xPiece * yPiece);
		int pieceWidth = bitmap.getWidth() / xPiece;
		int pieceHeight = bitmap.getHeight() / yPiece;
		for (int i = 0; i < yPiece; i++) {
			for (int j = 0; j < xPiece; j++) {
				pieces.add(Bitmap.createBitmap(bitmap, j * pieceWidth, i * pieceHeight, pieceWidth, pieceHeight));
			}
		}
		return pieces;
	}

	/**
	 * One piece per digit of digits: digit d is piece d.
	 */
	public static List<Bitmap> getNewBitmap(String digits, List<Bitmap> pieces) {
		List<Bitmap> list = new ArrayList<Bitmap>(digits.length());
		for (int k = 0; k < digits.length(); k++) {
			list.add(pieces.get(digits.charAt(k) - '0'));
		}
		return list;
	}
}
