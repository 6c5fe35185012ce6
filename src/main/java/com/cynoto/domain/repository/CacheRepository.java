package com.cynoto.domain.repository;

import com.cynoto.domain.cache.CacheTransform;

import rx.Observable;

/**
 * 全局缓存处理操作的统一入口
 */
public interface CacheRepository {
	/**
	 * 根据键名获取本地已缓存的数据并同步返回
	 * 
	 * @param key
	 *            要读取的已缓存键名，同时也是存储的键名
	 * @param transform
	 *            初始化缓存数值的的处理类
	 */
	<T> T synchLoadCache(String key, CacheTransform<T> transform);

	/**
	 * 根据键名存入本地缓存，同步返回操作结果
	 * 
	 * @param key
	 *            要存储的已缓存键名
	 * @param data
	 *            存入缓存的相对应的值
	 * @param transform
	 *            存入缓存数据的的处理类
	 * @return 存入结果：true-成功或false-失败；
	 */
	<T> boolean synchSaveCache(String key, T data, CacheTransform<T> transform);

	/**
	 * 根据键名获取本地已缓存的数据
	 * 
	 * @param key
	 *            要读取的已缓存键名，同时也是存储的键名
	 * @param transform
	 *            初始化缓存数值的的处理类
	 */
	<T> rx.Observable<T> loadCache(String key, CacheTransform<T> transform);

	/**
	 * 根据键名存入本地缓存，返回操作结果
	 * 
	 * @param key
	 *            要存储的已缓存键名
	 * @param data
	 *            存入缓存的相对应的值
	 * @param transform
	 *            存入缓存数据的的处理类
	 * @return 存入结果：true-成功或false-失败；
	 */
	<T> Observable<Boolean> saveCache(String key, T data, CacheTransform<T> transform);
}
