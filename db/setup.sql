-- The database of the kitten's pages: KittenDB connects as httpkitten and creates httpkitten_<alias>
-- through the base database httpkitten. Run as MariaDB's root: mariadb -u root < db/setup.sql
CREATE DATABASE IF NOT EXISTS httpkitten;
CREATE USER IF NOT EXISTS 'httpkitten'@'localhost' IDENTIFIED BY '<password>';
CREATE USER IF NOT EXISTS 'httpkitten'@'127.0.0.1' IDENTIFIED BY '<password>';
GRANT ALL PRIVILEGES ON `httpkitten`.* TO 'httpkitten'@'localhost', 'httpkitten'@'127.0.0.1';
GRANT ALL PRIVILEGES ON `httpkitten\_%`.* TO 'httpkitten'@'localhost', 'httpkitten'@'127.0.0.1';
