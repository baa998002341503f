package talking.toy.teddy.dog.main;

import java.util.Random;

/**
 * 
 * @category Randomly starts one of the pet's idle animations
 */
public class GameBackGroundThread extends Thread {

	public volatile boolean flag = true;
	public volatile boolean isIdle = false;
	private MySurfaceView mSurfaceView;
	private Random generator = new Random();

	public GameBackGroundThread(MySurfaceView mSurfaceView) {
		this.mSurfaceView = mSurfaceView;
	}

	public void setStopFlag() {
		flag = false;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setResume() {
		if (flag == false) {
			flag = true;
		}
	}

	/**
	 * True about once in chance calls. A negative nextInt gives a zero or negative remainder, so
	 * the odds hold. A chance of 1 is always true, and 0 throws ArithmeticException.
	 */
	public boolean run(int chance) {
		return generator.nextInt() % chance == 0;
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			if (flag == true) {
					if(isIdle == false){
						// Odds: idle3 1/4, idle2 3/4 × 1/3 = 1/4, and idle1 the remaining 1/2,
						// since run(1) never fails.
						if (run(4)) {
							mSurfaceView.petAni_idle3.start();
							mSurfaceView.mStatus = 15;
						} else if (run(3)) {
							mSurfaceView.petAni_idle2.start();
							mSurfaceView.mStatus = 14;
						} else if (run(1)) {
							mSurfaceView.petAni_idle1.start();
							mSurfaceView.mStatus = 0;
						}
						// Stays true until other code clears isIdle, so one idle animation starts
						// per reset.
						isIdle = true;
					}
					
			}
			/* 将线程睡眠10ms */
			try {
				// Clearing flag only pauses the loop, and it keeps polling every 10 ms. An interrupt
				// ends it.
				sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
