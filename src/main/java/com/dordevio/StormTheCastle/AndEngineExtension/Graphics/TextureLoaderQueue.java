/*
 * Queue of atlas groups waiting to load, plus a list of every group ever enqueued. dequeue removes
 * a group only from the queue, so contained still reports it, which keeps managedLoad from
 * unloading it.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Graphics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class TextureLoaderQueue {
	private Queue<AtlasLoadDecorator> _queue;
	private ArrayList<AtlasLoadDecorator> _atlases;

	public TextureLoaderQueue() {
		_queue = new LinkedList<AtlasLoadDecorator>();
		_atlases = new ArrayList<AtlasLoadDecorator>();
		init();
	}

	private void init() {

	}

	public void enqueue(AtlasLoadDecorator atlas) {
		_atlases.add(atlas);
		_queue.add(atlas);
	}

	public AtlasLoadDecorator dequeue() {
		return _queue.poll();
	}

	public boolean contained(AtlasLoadDecorator atlas) {
		return _atlases.contains(atlas);
	}

	/**
	 * Counts only the groups still waiting.
	 */
	public int size() {
		return _queue.size();
	}

}
