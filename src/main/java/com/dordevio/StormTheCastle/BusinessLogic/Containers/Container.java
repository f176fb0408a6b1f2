/*
 * Base container that keeps items in a list, adding at the tail and removing from the head. Adding
 * null asks the IItemProvider for a new item instead. Each add or remove updates the shared
 * ContainerDTO size first, then runs the subclass hook afterAdd or afterRemove, then notifies the
 * registered listeners. Subclasses see the new size in their hooks.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers;

import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainer;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerDTO;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class Container implements IContainer {
	protected LinkedList<Object> _items;
	private ArrayList<IContainerAddListener> _addListeners;
	private ArrayList<IContainerRemoveListener> _removeListeners;

	protected int _capacity;
	protected int _initialSize;
	protected IItemProvider _provider;
	
	protected ContainerDTO _dto;

	public Container(int capacity, int initialSize, IItemProvider provider) {
		this._capacity = capacity;
		this._initialSize = initialSize;
		this._items = new LinkedList<Object>();
		this._provider = provider;
		
		_addListeners = new ArrayList<IContainerAddListener>();
		_removeListeners = new ArrayList<IContainerRemoveListener>();
		// The DTO starts at size 0 because the list is still empty. updateDTO keeps _size current
		// after that.
		_dto = new ContainerDTO(_items.size(),_capacity);		
	}

	public void initialize() {
		for (int i = 0; i < _initialSize; i++) {
			// Passing null makes add pull each item from the provider. With an initialSize of 3,
			// that is three provideItem calls and three rounds of hooks and add notifications.
			this.add(null);
		}
	}

	public int getInitialSize(){
		return _initialSize;
	}
	
	public ContainerDTO getDTO(){
		return _dto;
	}
			
	public IItemProvider getProvider(){
		return _provider;
	}

	public int getSize() {
		return _items.size();
	}
	
	public void regiserAddListener(IContainerAddListener listener){
		_addListeners.add(listener);
	}
	
	public void regiserRemoveListener(IContainerRemoveListener listener){
		_removeListeners.add(listener);
	}
	
	@Override
	public void add(Object item) {
		Object newItem;
		if(item == null){
			newItem = _provider.provideItem();
		}
		else{
			newItem = item;
		}
		_items.addLast(newItem);
		// The DTO is updated before the hook and listeners run so they read the new size.
		updateDTO();
		
		afterAdd();
		for(IContainerAddListener el: _addListeners){
			el.onAdd();
		}
	}

	@Override
	public void remove(Object item) {
		// The result of LinkedList.remove is not checked, so the DTO update, hook and listeners
		// run whether or not the item was present.
		_items.remove(item);
		updateDTO();		
		
		afterRemove();
		for(IContainerRemoveListener el: _removeListeners){
			el.onRemove();
		}
	}
	
	@Override
	public Object remove() {
		Object result;
		// An empty container returns null without touching the DTO, running afterRemove or
		// notifying listeners.
		if(_items.isEmpty()){
			result = null;
		}
		else{
			result = _items.poll();
			updateDTO();
			
			afterRemove();
			for(IContainerRemoveListener el: _removeListeners){
				el.onRemove();
			}
		}
		return result;
	}
	
	@Override
	public Object peek(){
		return _items.peek();
	}

	protected void updateDTO(){
		_dto._size = _items.size();
	}
	
	protected void afterAdd(){
		
	}
	
	protected void afterRemove(){
		
	}
	
	protected void subscribe() {

	}
}
