/*
 * Moves a dots progress bar's highlighted dot one step every 300 ms, bouncing between the two
 * ends. It then reposts itself, so the loop runs until the callback is removed from the handler.
 */
package quavoza.bgchange.autobackgroundchanger;

class DotsAnimationRunnable implements Runnable {
	final DotsProgressBar progressBar;

	DotsAnimationRunnable(DotsProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void run() {

		progressBar.activeDot = progressBar.activeDot + progressBar.step;

		// Going below zero means the left end was passed. For example, with 4 dots the sequence 1,
		// 0, -1 turns into 1, and the step flips to +1.
		if (progressBar.activeDot < 0) {
			progressBar.activeDot = 1;
			progressBar.step = 1;
		} else {
			// Past the right end with 4 dots, index 4 becomes 2 and the step flips to -1. With one
			// dot, the index stays 0.
			if (progressBar.activeDot > progressBar.dotCount - 1) {
				if (progressBar.dotCount - 2 >= 0) {
					progressBar.activeDot = progressBar.dotCount - 2;
					progressBar.step = -1;
				} else { // fewer than two dots
					progressBar.activeDot = 0;
					progressBar.step = 1;
				}

			}
		}

		progressBar.invalidate();

		progressBar.handler.postDelayed(progressBar.animationRunnable, 300);
	}
}
