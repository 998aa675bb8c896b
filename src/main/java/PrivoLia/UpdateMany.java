package PrivoLia;

public class UpdateMany {

}
