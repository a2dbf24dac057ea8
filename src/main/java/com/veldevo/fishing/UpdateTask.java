package com.veldevo.fishing;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of work for the game's update (GL) thread; RootView runs it every frame.
 */
public class UpdateTask {
	private static final List<Runnable> sTasks = new ArrayList<Runnable>();

	public static void AddTask(Runnable task) {
		synchronized (sTasks) {
			sTasks.add(task);
		}
	}

	public static void RunTasks() {
		List<Runnable> tasks;
		synchronized (sTasks) {
			// Taken out under the lock and run outside it, so a task may add tasks; those run next
			// frame.
			tasks = new ArrayList<Runnable>(sTasks);
			sTasks.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}
	}
}
