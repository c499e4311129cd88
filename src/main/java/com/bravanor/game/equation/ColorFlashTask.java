/*
 * Steps the owner's resultGroup through eight fixed color values, pausing 100 ms after each, and
 * then sets -1. Run keeps its thread busy for about 800 ms. An interrupt only cuts a pause short,
 * and the next color is still set.
 */
package com.bravanor.game.equation;

final class ColorFlashTask implements Runnable {

	final GameResultPanel owner;
	
	ColorFlashTask(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final void run() {
		this.owner.resultGroup.setColor(402653183);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(822083583);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(1207959551);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(1627389951);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(2013265919);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(-1862270977);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(-1476395009);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		this.owner.resultGroup.setColor(-1056964609);
		
		try {
			Thread.sleep(100);
		} catch(Exception e) {
			
		}
		// The last value, -1, is set after the eighth pause and remains until other code changes
		// the color.
		this.owner.resultGroup.setColor(-1);
	}
	
}
