package PrivoLia;

public class Limit {

}
