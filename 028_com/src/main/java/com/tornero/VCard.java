/*
 * Plain holder for the card data that Ticket.vQuery returns. It has eight private fields, each
 * with one getter and one setter. No setter checks its value, so null or any number is stored as
 * given.
 */
package com.tornero;

public class VCard {
	private String cardId;
	private String cardAvailDate;
	private String cardStartDate;
	/**
	 * The int fields balance and state read 0 until they are set. The string fields read null
	 * until then.
	 */
	private int balance;
	private int state;
	private String logic;
	private String imprint;
	private String token;
	
	public String getCardId(){
		return cardId;
	}
	
	public String getCardAvailDate(){
		return cardAvailDate;
	}
	
	public String getCardStartDate(){
		return cardStartDate;
	}
	
	public int getBalance(){
		return balance;
	}
	
	public int getState(){
		return state;
	}
	
	public String getLogic(){
		return logic;
	}
	
	public String getImprint(){
		return imprint;
	}
	
	public String getToken(){
		return token;
	}
	
	
	public void setCardId(String cardId){
		this.cardId = cardId;
	}
	
	/**
	 * The parameter names differ from the field names, but each setter still writes its matching
	 * card field.
	 */
	public void setCardAvailDate(String availDate){
		cardAvailDate = availDate;
	}
	
	public void setCardStartDate(String startDate){
		cardStartDate = startDate;
	}
	
	public void setBalance(int balance){
		this.balance = balance;
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public void setLogic(String logic){
		this.logic = logic;
	}
	
	public void setImprint(String imprint){
		this.imprint = imprint;
	}
	
	public void setToken(String token){
		this.token = token;
	}
}
