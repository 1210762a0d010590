/*
 * Hands out one lazily created, process-wide ThreadPool. Its execute method runs each task on a
 * single-thread executor, so tasks run one at a time in submission order.
 */
package com.oa.prirolin.signin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统一线程池管理 
 *
 */
public class TaskExecutor {

	private static ThreadPool instance;
	private static Object lock = new Object();
	
	/**
	 * 获取实例
	 */
	public  static ThreadPool getInstance(){
		// Checking and creating the instance under the same lock gives concurrent first callers
		// one shared pool.
		synchronized (lock) {
			if(instance == null){
				instance = new ThreadPool(5, 10, 3);
			}
			return instance;
		}
	}
	/**
	 * 线程池
	 */
	public static class ThreadPool{
		private ExecutorService executor;
		/**
		 * 核心线程数
		 */
		private int corePoolSize;
		/**
		 * 最大线程数
		 */
		private int maximumPoolSize;
		/**
		 * 线程存活时间
		 */
		private long keepAliveTime;
		
		/**
		 * 构造函数
		 */
		public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime){
			this.corePoolSize = corePoolSize;
			this.maximumPoolSize = maximumPoolSize;
			this.keepAliveTime = keepAliveTime;
		}
		
		/**
		 * 执行
		 */
		public void execute(Runnable task){
			// A null task is ignored without error.
			if(task == null){
				return;
			}
			// The executor is created on first use and replaced with a new one if it was shut
			// down.
			if(executor == null || executor.isShutdown()){
				executor = Executors.newSingleThreadExecutor();
			}
			executor.execute(task);
		}
	}
	
}
