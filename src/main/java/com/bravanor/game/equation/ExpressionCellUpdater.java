/*
 * Handles dragging a symbol over the row of expression blanks. While the symbol moves, onBounds
 * lights the first open blank the drag rectangle touches. On release, onDrop links the symbol to
 * the first hit blank, swapping out or sending home any symbol already there, or else sends it
 * back to its home offset. onDrop then rebuilds the expression from the blank labels. Once every
 * blank is filled in digit-operator order, it evaluates the expression: a value of exactly 1 ends
 * the round, and anything else is shown as the wrong answer.
 */
package com.bravanor.game.equation;

import android.graphics.Rect;

import com.bravanor.game.GameManager;
import com.bravanor.game.f.ui.BitmapItem;
import com.bravanor.game.f.ui.BoundsListener;
import com.bravanor.game.f.ui.DragItem;
import com.bravanor.game.sound.SoundManager;

final class ExpressionCellUpdater implements BoundsListener {
	final EquationGameScreen outer;

	ExpressionCellUpdater(EquationGameScreen outer) {
		this.outer = outer;
	}

	@Override
	public final void onBounds(Rect dragRect) {
		// Once one blank reports a hit, every later blank is unpressed, so at most one blank is
		// highlighted.
		boolean pressed = false;
		for(int i = 0; i < outer.blanks.length; i++) {
			BitmapItem item = outer.blanks[i];
			if(!item.isVisited()) {
				if(pressed) {
					item.setPressedImage(false);
				} else {
					pressed = item.hitTest(dragRect);
					item.setPressedImage(pressed);
				}

			}
		}
	}

	@Override
	public final void onDrop(DragItem dragItem, Rect dropRect) {
		outer.functionText.setText("");
		outer.wrongAnswerText.setText("");
		outer.wrongResult.setVisible(false);
		boolean dropped = false;

		for(int i = 0; i < outer.blanks.length; i++) {
			BitmapItem blank = outer.blanks[i];
			if(blank.isVisited()) {
				continue;
			}
			// Only the first open blank hit by the drop rectangle takes the symbol; every open
			// blank still loses its pressed image further down.
			if(!dropped) {
				dropped = blank.hitTest(dropRect);
				if(dropped) {
					// adjust dragged item bounds
					dragItem.setHorizontalMargin(0);

					// The blank already holds a symbol, found by matching its index. If the
					// dragged symbol came from another blank, the two trade places; otherwise the
					// occupant is unlinked and returns home.
					if(blank.isSelected()) {
						int index = blank.getIndex();

						// swap old and new linked blank if exists symbol can be matched with the blank
						for(int j = 0; j < outer.symbols.length; j++) {
							DragItem symbol = outer.symbols[j];
							if(symbol.getIndex() == index) {
								if(dragItem.isDragging()) {
									BitmapItem old = dragItem.getLinked();

									symbol.setLinked(old);
									old.setIndex(symbol.getIndex());
									old.setLabel(Character.toString(symbol.getCharacter()));

									blank.setIndex(dragItem.getIndex());
									blank.setLabel(Character.toString(dragItem.getCharacter()));

									symbol.moveTo(dragItem.getAlpha(), dragItem.getRotation());
								} else {
									symbol.setDefaultMargin();
									symbol.setDragging(false);
									symbol.setLinked((BitmapItem)null);

									blank.setIndex(dragItem.getIndex());
									blank.setLabel(Character.toString(dragItem.getCharacter()));

									symbol.moveTo(symbol.getOffsetX(), symbol.getOffsetY());
								}
							}
						}
					} else {
						// The target is empty here. When the symbol is leaving another blank, that
						// blank is cleared to index -1 with no label.
						if(dragItem.isDragging()) {
							// reset old blank
							BitmapItem old = dragItem.getLinked();
							old.setSelected(false);
							old.setIndex(-1);
							old.setLabel((String)null);
						}

						blank.setSelected(true);
					}

					// adjust dragged item bounds
					dragItem.setDragging(true);
					// The symbol adopts the blank's drop listener and margin, and the blank
					// records the symbol's index and one-character label.
					dragItem.setLinked(blank);
					dragItem.setDropListener(blank.getBounds().getListener());
					dragItem.setHorizontalMargin(blank.getBounds().getMargin());

					blank.setIndex(dragItem.getIndex());
					blank.setLabel(Character.toString(dragItem.getCharacter()));

					dragItem.moveTo(blank.getBounds().getLeft(), blank.getBounds().getTop());
				}
			}

			blank.setPressedImage(false);
		}

		// Dropped outside every blank: any blank the symbol held is cleared, and the symbol snaps
		// back to its home offset.
		if(!dropped) {
			if(dragItem.isDragging()) {
				// reset old blank
				BitmapItem old = dragItem.getLinked();
				old.setSelected(false);
				old.setIndex(-1);
				old.setLabel((String)null);

				// adjust dragged symbol bounds
				dragItem.setDragging(false);
				dragItem.setLinked((BitmapItem)null);
			}

			dragItem.setDefaultMargin();
			dragItem.moveTo(dragItem.getOffsetX(), dragItem.getOffsetY());
		}

		// check if really done, and validate result
		boolean ended = false;
		StringBuilder builder = outer.textBuilder;

		// check whether done
		builder.delete(0, builder.length());

		// missing counts empty blanks plus order errors: a digit right after a digit, or an
		// operator with no digit before it. Example: labels 1,+,2 give 0, while +,1,2 give 2.
		boolean number = false;
		int missing = 0;
		for(int i = 0; i < outer.blanks.length; i++) {
			BitmapItem item = outer.blanks[i];
			if(item.isSelected()) {
				char c = item.getLabel().charAt(0);
				if(c >= '0' && c <= '9') {
					if(number) {
						missing++;
					}
					number = true;
				} else if(c == '+' || c == '-' || c == '*' || c == '/') {
					if(!number) {
						missing++;
					}
					number = false;
				}
				if(0x2a == c) {
					builder.append(Character.toString((char)0xd7));
				} else if(0x2f == c) {
					builder.append(Character.toString((char)0xf7));
				} else {
					builder.append(item.getLabel());
				}
			} else {
				// An empty blank is shown as a box and always counts as missing.
				builder.append(Character.toString('\u25a1'));
				missing++;
			}
		}

		if(missing == 0) {
			ended = true;
		}

		// The display uses × and ÷, so they are turned back into * and / before evaluation.
		if(ended) {
			// show function
			outer.functionText.setText(builder.toString());

			// validate & calculate result
			String expression = builder.toString().replaceAll("\u00d7", "*").replaceAll("\u00f7", "/");
			float res = GameManager.getInstance().evaluate(expression);
			// Success needs a result of exactly 1 while the game is still running.
			if(res == 1 && EquationGameScreen.running) {
				// successfully done
				SoundManager.getInstance().playClear();
				GameManager.getInstance().endRound();
			} else {
				// display wrong answer
				String sign = res >= 0 ? "" : "-";

				// The wrong value is truncated to one decimal digit, with "···" added when more
				// digits exist. Example: -2.25 gives i=2, f=0.25 and "-2.2···", while 1.5 gives
				// "1.5". The fraction is taken from the float's decimal text, so that 7/5 shows "1.4"
				// and not the float's 1.39999998 as "1.3···".
				int i = (int)res;
				float f = (float)(Double.parseDouble(Float.toString(res)) - i);
				i = i > 0 ? i : -i;
				f = f > 0 ? f : -f;

				if(res == Float.POSITIVE_INFINITY) {
					outer.wrongAnswerText.setText("\u221e");
				} else if(res == Float.NEGATIVE_INFINITY) {
					outer.wrongAnswerText.setText("-\u221e");
				} else if(f == 0) {
					outer.wrongAnswerText.setText(sign + Integer.toString(i));
				} else {
					float g = (int)(f * 10) / 10f;
					if(f == g) {
						outer.wrongAnswerText.setText(sign + Integer.toString(i) + "." + (int)(f * 10));
					} else {
						outer.wrongAnswerText.setText(sign + Integer.toString(i)  + "." + (int)(f * 10) + "\u00b7\u00b7\u00b7");
					}
				}
				outer.wrongResult.setVisible(true);
			}
		}
	}
}
